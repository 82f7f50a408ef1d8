/*
 * Client-only mod entry point, loaded only on the client distribution; its constructor takes the
 * mod event bus but registers nothing.
 */
package jp.almevo.nationmod;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * クライアント専用のエントリーポイント。
 */
@Mod(value = "nationmod", dist = Dist.CLIENT)
public class NationModClient {

    public NationModClient(IEventBus modEventBus) {
        // クライアント専用の初期化があればここに追加
    }
}
