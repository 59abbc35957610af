/*
 * Wraps a list of product entries under the field prod_info_list.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

import java.util.List;

public class ProdInfoBean extends BaseBean{

    public List<ProdInfoListBean> prod_info_list;

}
