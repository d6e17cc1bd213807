/*
 * Serializable hospital record with contact, location and two server address fields. As a picker
 * item it shows its name, or an empty string when StringUtil.isEmpty reports the name empty.
 */
package com.selbetor.luckymom.model;

import com.contrarywind.interfaces.IPickerViewData;
import com.selbetor.luckymom.utils.StringUtil;

import java.io.Serializable;

public class GHospital implements Serializable, IPickerViewData {

    /**
     * Fixed serial version id, so serialized instances stay compatible while it is unchanged.
     */
    private static final long serialVersionUID = -1121465883672295879L;
    public int status;
    public String name;
    public String address;
    public String id;
    public String mobile;
    public String province;
    public String city;
    public String gatewayAddress;
    public String serverAddressH5;

    @Override
    public String getPickerViewText() {
        return StringUtil.isEmpty(name) ? "" : name;
    }
}
