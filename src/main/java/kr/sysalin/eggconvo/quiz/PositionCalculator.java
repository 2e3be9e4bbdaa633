package kr.sysalin.eggconvo.quiz;

public class PositionCalculator {
    private float step;
    private float startX;
    private float endX;
    private float count;

    private float itemWidth;
    private float itemHeight;

    public PositionCalculator(int screenWidth, int itemWidth, int itemHeight) {
        this.startX = 0.1f * screenWidth;
        this.endX = 0.9f * screenWidth;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.recalculateStep();
    }

    public void setCount(int count) {
        this.count = count;
        this.recalculateStep();
    }

    public float getItemLeft(int num) {
        return startX + num * step - 0.5f * itemWidth;
    }

    public float getItemTop(int num) {
        return startX + num * step - 0.5f * itemHeight;
    }

    private void recalculateStep() {
        this.step = (this.endX - this.startX) / this.count;
    }
}
