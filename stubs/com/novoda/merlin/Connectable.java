// Part of the small replacement of the Merlin connectivity library, which no registry serves.
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}
