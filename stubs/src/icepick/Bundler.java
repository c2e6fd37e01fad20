// Stand-in for Icepick's Bundler (icepick.Bundler), which no registry serves. The generated
// $$Icepick classes in the sources only name it as the type of their (empty) custom bundler map.
package icepick;

public interface Bundler<T> {
}
