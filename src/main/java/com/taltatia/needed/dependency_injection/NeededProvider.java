/*
 * Gives access to a NeededComponent through a getter and a setter that replaces it.
 */
package com.taltatia.needed.dependency_injection;

public interface NeededProvider {
    NeededComponent getNeededComponent();

    void setNeededComponent(NeededComponent component);
}
