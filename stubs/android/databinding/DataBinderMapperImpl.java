// Stand-in for the app-level mapper the data binding compiler generates: it merges the mappers
// of the modules that use data binding. The module mapper is named, as the generated class
// would name it, and loaded by name.
package android.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULE_MAPPERS = {"com.pelraria.walkmonkey.DataBinderMapperImpl"};

    DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).newInstance());
            } catch (Exception e) {
                throw new IllegalStateException("data binding mapper " + name + " not found", e);
            }
        }
    }
}
