/*
 * Carries no data; only its type distinguishes it among MessageEvent subclasses.
 */
package com.example.testmapbox.event;

import com.example.MessageEvent;

public class LoginOutEvent extends MessageEvent {
}
