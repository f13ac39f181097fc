/*
 * Integer state values from 1 to 3, one per constant.
 */
package app.ads.codes;

public interface AdState {
    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
}
