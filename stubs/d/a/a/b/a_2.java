// Stand-in for the scratch-card library's obfuscated scratch listener (not served): called once when the scratched share reaches the reveal percent.
package d.a.a.b;

public interface a_2 {
    void a();
}
