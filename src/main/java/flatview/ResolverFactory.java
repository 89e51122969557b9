/*
 * Supplies the resolver for an item's runtime class; FlatAdapter skips items when it returns null.
 */
package flatview;

public interface ResolverFactory {

    <T> BinderResolver<T> resolverFor(Class<T> tClass);
}
