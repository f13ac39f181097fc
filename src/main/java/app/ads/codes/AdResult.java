/*
 * Integer result values from 0 to 4, one per constant.
 */
package app.ads.codes;

public interface AdResult
{
    int RESULT_0 = 0;
    int RESULT_1 = 1;
    int RESULT_2 = 2;
    int RESULT_3 = 3;
    int RESULT_4 = 4;
}
