// Stand-in for the EasyLogin sign-in library (com.maksim88.easylogin.EasyLogin): no sign-in
// service is reached; one local network is registered under "google".
package com.maksim88.easylogin;

import com.maksim88.easylogin.networks.SocialNetwork;

import java.util.HashMap;
import java.util.Map;

public class EasyLogin {

    private static EasyLogin instance;

    private final Map<String, SocialNetwork> networks = new HashMap<>();

    public static synchronized EasyLogin initialize() {
        if (instance == null) {
            instance = new EasyLogin();
            instance.networks.put("google", new SocialNetwork("google"));
        }
        return instance;
    }

    public static EasyLogin getInstance() {
        return instance;
    }

    public Map<String, SocialNetwork> getNetworks() {
        return networks;
    }
}
