// Stand-in for Firebase's event publisher (com.google.firebase.events.Publisher); marker only.
package com.google.firebase.events;

public interface Publisher {
}
