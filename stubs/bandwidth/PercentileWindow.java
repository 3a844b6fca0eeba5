// Stand-in for Media3's SlidingPercentile: weighted samples up to a maximum total weight (the
// oldest give way first), and the weighted percentile of their values.
package bandwidth;

import java.util.ArrayList;

public final class PercentileWindow {
    public final int maxWeight;
    public final ArrayList<float[]> samples = new ArrayList<>();
    // -1 unsorted, 0 by index, 1 by value.
    public int sortOrder = -1;
    public int nextIndex;
    public int totalWeight;

    public PercentileWindow(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public void addSample(int weight, float value) {
        if (sortOrder != 0) {
            samples.sort((a, b) -> Float.compare(a[0], b[0]));
            sortOrder = 0;
        }
        samples.add(new float[] {nextIndex++, weight, value});
        totalWeight += weight;
        while (totalWeight > maxWeight) {
            int excess = totalWeight - maxWeight;
            float[] oldest = samples.get(0);
            if (oldest[1] <= excess) {
                totalWeight -= (int) oldest[1];
                samples.remove(0);
            } else {
                oldest[1] -= excess;
                totalWeight -= excess;
            }
        }
    }

    // NaN when there is no sample.
    public float getPercentile(float percentile) {
        if (sortOrder != 1) {
            samples.sort((a, b) -> Float.compare(a[2], b[2]));
            sortOrder = 1;
        }
        float desiredWeight = percentile * totalWeight;
        int weight = 0;
        for (float[] sample : samples) {
            weight += (int) sample[1];
            if (weight >= desiredWeight) {
                return sample[2];
            }
        }
        return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1)[2];
    }
}
