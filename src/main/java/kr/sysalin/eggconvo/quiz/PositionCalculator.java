/*
 * Spreads items evenly between 10% and 90% of the screen width and returns the left edges that
 * center an item or the lanny element on its slot.
 */
package kr.sysalin.eggconvo.quiz;

public class PositionCalculator {
    private float step;
    private float startX;
    private float endX;
    private float count;

    private float itemWidth;
    private float lannyWidth;

    public PositionCalculator(int screenWidth, int itemWidth, int lannyWidth) {
        this.startX = 0.1f * screenWidth;
        this.endX = 0.9f * screenWidth;
        this.itemWidth = itemWidth;
        this.lannyWidth = lannyWidth;
        // Count is still 0 here, so setCount must run before any position is used.
        this.recalculateStep();
    }

    public void setCount(int count) {
        this.count = count;
        this.recalculateStep();
    }

    public float getItemLeft(int num) {
        // Example: screen width 1000, count 4 and itemWidth 50 give step 200, so item 2 has left
        // edge 100 + 400 - 25 = 475.
        return startX + num * step - 0.5f * itemWidth;
    }

    public float getLannyLeft(int num) {
        return startX + num * step - 0.5f * lannyWidth;
    }

    private void recalculateStep() {
        this.step = (this.endX - this.startX) / this.count;
    }
}
