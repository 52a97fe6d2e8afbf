/*
 * Progress views that animate with no known end, at an adjustable speed.
 */
package pellavan.in.paladiyadiam.custom_views;

public interface Indeterminate {
    void setAnimationSpeed(float scale);
}
