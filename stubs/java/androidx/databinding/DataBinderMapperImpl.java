// Stand-in for the app-level mapper that the data-binding compiler would generate (not served by any registry).
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: it merges the application's own mapper, which pulls in the
 * library's (com.sollerio.gtmccloud) and the base adapters' mappers as its dependencies. The
 * runtime is a library, so the application's mapper is found by name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /** Generated per application; this app's package. */
    private static final String APP_MAPPER = "com.sollerio.annway.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No data binding mapper " + APP_MAPPER, e);
        }
    }
}
