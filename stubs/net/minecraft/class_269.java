// Stand-in for the game's Scoreboard: teams by name, and the team of each member name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_268> teams = new HashMap<>();
    private final Map<String, class_268> teamOfMember = new HashMap<>();

    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    /**
     * A taken name replaces the team here; the game throws.
     */
    public class_268 method_1171(String name) {
        class_268 team = new class_268(name);
        teams.put(name, team);
        return team;
    }

    /** A member is on one team at a time. */
    public boolean method_1172(String member, class_268 team) {
        teamOfMember.put(member, team);
        return true;
    }

    public class_268 getPlayerTeam(String member) {
        return teamOfMember.get(member);
    }
}
