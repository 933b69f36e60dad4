/*
 * A marker event without fields; its type alone tells subscribers to act.
 */
package com.brasarix.chaojiwk.event;

public class MyFragmentInitUserEvent {
}
