// Stand-in for Media3's Player.Commands: a set of command numbers; b() as a Bundle.
package S;

import android.os.Bundle;

public final class W_2 {
    private final int[] commands;

    /**
     * Duplicates are kept and order is as passed, so size counts a repeated command twice and get
     * follows argument order, unlike Media3, whose Commands holds each command once in ascending
     * order.
     */
    public W_2(int... commands) {
        this.commands = commands.clone();
    }

    public int size() {
        return commands.length;
    }

    public int get(int index) {
        return commands[index];
    }

    public boolean contains(int command) {
        for (int c : commands) if (c == command) return true;
        return false;
    }

    public Bundle b() {
        Bundle bundle = new Bundle();
        java.util.ArrayList<Integer> list = new java.util.ArrayList<>();
        for (int c : commands) list.add(c);
        bundle.putIntegerArrayList("0", list);
        return bundle;
    }
}
