/*
 * Lists the episode numbers after the current one that get a draw ad, with a separate interval
 * inside and outside the free range.
 */
package utils;

import java.util.ArrayList;
import java.util.List;

public class AdPositionCalculator {
    /**
     * Episodes after currentIndex that get a draw ad: every `before` episodes up to the last free
     * one, then every `after` episodes past it, up to total.
     */
    public static List<Integer> calculate(int currentIndex, int total, int free, int before, int after) {
        List<Integer> positions = new ArrayList<>();
        // Example: currentIndex 2, total 30, free 10, before 3 gives 5 and 8, since 11 is past the
        // free limit; before 0 adds nothing.
        for (int p = currentIndex + before; before > 0 && p <= Math.min(free, total); p += before) {
            positions.add(p);
        }
        // Continuing the example with after 5: the loop starts at max(2, 10) + 5 = 15 and adds 15,
        // 20, 25 and 30.
        for (int p = Math.max(currentIndex, free) + after; after > 0 && p <= total; p += after) {
            positions.add(p);
        }
        return positions;
    }
}
