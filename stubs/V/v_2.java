// Stand-in for Media3's broadcast receiver base (a BroadcastReceiver).
package V;

public abstract class v_2 extends android.content.BroadcastReceiver {
}
