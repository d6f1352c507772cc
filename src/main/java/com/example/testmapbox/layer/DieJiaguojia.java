/*
 * Serializable holder for a feature's type string and a properties block of country names in two
 * forms, several code strings and a type.
 */
package com.example.testmapbox.layer;

import java.io.Serializable;

public class DieJiaguojia implements Serializable {
    public String type;
    public PropertiesGuojia properties;
    public static class PropertiesGuojia implements Serializable {
        public String country;
        public String country_en;
        public String code;
        public String code2;
        public String number_code;
        public String type;
    }
}
