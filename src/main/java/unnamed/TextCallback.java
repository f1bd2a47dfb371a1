/*
 * Callback interface that receives one string per onText call.
 */
package unnamed;

public interface TextCallback {

	void onText(String text);
}
