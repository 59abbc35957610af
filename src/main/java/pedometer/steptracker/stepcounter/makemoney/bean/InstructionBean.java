/*
 * Holds a minimum withdraw amount and two instruction texts, all as strings.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

public class InstructionBean extends BaseBean{

    public String min_withdraw_amount;
    public String tokne_instruction;
    public String withdraw_instruction;

}
