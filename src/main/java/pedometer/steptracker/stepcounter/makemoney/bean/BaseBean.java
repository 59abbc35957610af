/*
 * Empty serializable base type, so subclasses are Serializable too.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
