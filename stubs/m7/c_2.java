// Stand-in for Firebase's event publisher (com.google.firebase.events.Publisher), under the name the files use.
package m7;

public interface c_2 {
}
