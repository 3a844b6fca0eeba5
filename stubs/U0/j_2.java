// Stand-in for Media3's SubtitleParser.Factory: type only.
package U0;

public interface j_2 {
}
