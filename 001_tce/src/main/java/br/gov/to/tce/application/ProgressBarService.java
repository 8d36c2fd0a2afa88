package br.gov.to.tce.application;

/**
 * Progress of an analysis on the console: prints each text it is given and keeps the current,
 * maximum and saved values the loaders move it by.
 */
public class ProgressBarService {

    private double currentValue;
    private double maxValue = 100d;
    private double saveValue;
    private boolean visible;

    public void setText(String text) {
        if (text != null && !text.isEmpty()) {
            System.out.println(text);
        }
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Keeps the current value as the base that the next group of files adds to.
     */
    public void saveValue() {
        saveValue = currentValue;
    }

    public double getSaveValue() {
        return saveValue;
    }

    public void deleteSavedValue() {
        saveValue = 0d;
    }

    public void setAsCompleted() {
        currentValue = maxValue;
    }

    public void setPorcentage(int atual, int total) {
        currentValue = total == 0 ? 0d : (atual * 100d) / total;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
