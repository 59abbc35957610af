/*
 * One selectable option with a string value and an int selection marker.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

public class SelectorBean {

    public String value;
    public int selected;
}
