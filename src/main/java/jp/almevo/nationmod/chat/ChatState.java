package jp.almevo.nationmod.chat;

/**
 * Pending chat input for each player. NONE means chat passes through unchanged.
 */
public enum ChatState {
    NONE,   //通常状態
    CREATE, //国家名入力待ち
    JOIN    //国家名入力待ち
}
