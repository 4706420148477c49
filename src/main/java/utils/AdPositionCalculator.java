package utils;

import java.util.ArrayList;
import java.util.List;

public class AdPositionCalculator {
    /**
     * Episodes after currentIndex (up to total) that get a draw ad: every `before` episodes within
     * the free episodes, every `after` episodes past them. A step below 1 ends the list.
     */
    public static List<Integer> calculate(int currentIndex, int total, int free, int before, int after) {
        List<Integer> positions = new ArrayList<>();
        int position = Math.max(currentIndex, 0);
        while (true) {
            int step = position < free ? before : after;
            if (step < 1) {
                break;
            }
            position += step;
            if (position > total) {
                break;
            }
            positions.add(position);
        }
        return positions;
    }
}
