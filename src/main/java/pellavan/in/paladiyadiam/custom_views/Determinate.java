/*
 * Progress views with a settable maximum and current value.
 */
package pellavan.in.paladiyadiam.custom_views;

public interface Determinate {
    void setProgress(int progress);
    void setMax(int max);
}
