/*
 * Uses the String hash code as decimal text; distinct inputs can collide.
 */
package unnamed;

public class HashKeyGenerator implements KeyGenerator {
    @Override
    public String generate(String image) {
        return String.valueOf(image.hashCode());
    }
}
