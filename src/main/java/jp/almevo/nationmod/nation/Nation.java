/*
 * Holds one nation's identity, member list and display colour in memory. The founder and leader
 * fields are set by their own setters, separately from the member list.
 */
package jp.almevo.nationmod.nation;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Nation {
    private final UUID id;
    private final String name;
    private UUID founder;
    private UUID leader;
    private final List<UUID> members;
    private NationColorMode colorMode;
    private int color;

    /**
     * Leaves the founder and leader null and the member list empty, with a fresh random id and the
     * default SOLID mode and 0xFFFFFF colour.
     */
    public Nation(String name) {
        this.id = UUID.randomUUID();
        this.name = name;
        this.founder = null;
        this.leader = null;
        this.members = new ArrayList<>();
        this.colorMode = NationColorMode.SOLID;
        this.color = 0xFFFFFF;
    }

    /**
     * The founder becomes both the leader and the first member, so a nation created this way
     * starts with exactly one member.
     */
    public Nation(String name, UUID founder) {
        this.id = UUID.randomUUID();
        this.name = name;
        this.founder = founder;
        this.leader = founder;
        this.members = new ArrayList<>();
        this.members.add(founder);
        this.colorMode = NationColorMode.SOLID;
        this.color = 0xFFFFFF;
    }

    /**
     * Keeps the given id instead of generating one, and copies the members into a new list so
     * later changes to the caller's list do not reach this nation.
     */
    public Nation(UUID id, String name, UUID founder, UUID leader, List<UUID> members,
                  NationColorMode colorMode, int color) {
        this.id = id;
        this.name = name;
        this.founder = founder;
        this.leader = leader;
        this.members = new ArrayList<>();
        this.members.addAll(members);
        this.colorMode = colorMode;
        this.color = color;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public UUID getFounder() {
        return founder;
    }

    public UUID getLeader() {
        return leader;
    }

    /**
     * Returns the live list, so additions made through it skip the duplicate check in addMember.
     */
    public List<UUID> getMembers() {
        return members;
    }

    /**
     * The contains check keeps each UUID in the list at most once through this method.
     */
    public void addMember(UUID uuid) {
        if (!members.contains(uuid)) {
            members.add(uuid);
        }
    }

    /**
     * Does nothing if the UUID is absent, and leaves the founder and leader fields unchanged even
     * when they match.
     */
    public void removeMember(UUID uuid) {
        members.remove(uuid);
    }

    public void setFounder(UUID founder) {
        this.founder = founder;
    }

    public void setLeader(UUID leader) {
        this.leader = leader;
    }

    public NationColorMode getColorMode() {
        return colorMode;
    }

    public void setColorMode(NationColorMode colorMode) {
        this.colorMode = colorMode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
