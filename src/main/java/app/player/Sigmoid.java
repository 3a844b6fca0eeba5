/*
 * Immutable set of five doubles describing a ramp, with equals, hashCode and toString over all of
 * them. PlayerConfig holds one as abrBufferDiscount and builds its own equals and hashCode on
 * these.
 */
package app.player;

/** Logistic ramp between start and end. */
public final class Sigmoid {
    public final double start;
    public final double end;
    public final double centerMs;
    public final double scaleMs;
    public final double gamma;

    /** Logistic ramp between start and end. */
    public Sigmoid(double start, double end, double centerMs, double scaleMs, double gamma) {
        this.start = start;
        this.end = end;
        this.centerMs = centerMs;
        this.scaleMs = scaleMs;
        this.gamma = gamma;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Sigmoid)) {
            return false;
        }
        Sigmoid other = (Sigmoid) obj;
        // Double.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart. Double.hashCode
        // hashes the same bit patterns, so equal instances always hash alike.
        if (Double.compare(this.start, other.start) != 0) {
            return false;
        } else if (Double.compare(this.end, other.end) != 0) {
            return false;
        } else if (Double.compare(this.centerMs, other.centerMs) != 0) {
            return false;
        } else if (Double.compare(this.scaleMs, other.scaleMs) != 0) {
            return false;
        }
        return Double.compare(this.gamma, other.gamma) == 0;
    }

    @Override
    public int hashCode() {
        // Double.hashCode XORs the two halves of the 64-bit pattern: 1.0 (0x3FF0000000000000)
        // hashes to 0x3FF00000, that is 1072693248, before the multiply-by-31 folding.
        int result = Double.hashCode(this.start);
        result = (result * 31) + Double.hashCode(this.end);
        result = (result * 31) + Double.hashCode(this.centerMs);
        result = (result * 31) + Double.hashCode(this.scaleMs);
        result = (result * 31) + Double.hashCode(this.gamma);
        return result;
    }

    @Override
    public String toString() {
        return "Sigmoid(start=" + this.start
                + ", end=" + this.end
                + ", centerMs=" + this.centerMs
                + ", scaleMs=" + this.scaleMs
                + ", gamma=" + this.gamma
                + ")";
    }

}
