// Stand-in for Media3's CommandButton: k(version) writes it out, g(buttons) the legacy-layout ones.
package media.session;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandButton {
    public abstract Bundle k(int interfaceVersion);

    public static List g(ImmutableList buttons) {
        return new ArrayList(buttons);
    }
}
