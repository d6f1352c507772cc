/*
 * A MessageEvent subtype that carries one MenuOtherBean in a public field.
 */
package com.example.testmapbox.meun;

import com.example.MessageEvent;

public class OtherConfigEvent extends MessageEvent {
    public MenuOtherBean menuOtherBean;
}
