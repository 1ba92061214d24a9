/*
 * Empty public class with no fields or methods; it can only be instantiated or extended.
 */
package ads.client;

public class Placeholder {
}
