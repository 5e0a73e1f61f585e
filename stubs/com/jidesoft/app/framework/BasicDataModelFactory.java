/* Stand-in for the JIDE Application Framework: makes documents of a BasicDataModel class for data. */
package com.jidesoft.app.framework;

public class BasicDataModelFactory {
    private final Class<? extends BasicDataModel> type;

    public BasicDataModelFactory(Class<? extends BasicDataModel> type) {
        this.type = type;
    }

    public DataModel createDataModel(Object data) throws DataModelException {
        try {
            BasicDataModel model = type.getDeclaredConstructor().newInstance();
            model.setData(data);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DataModelException(e);
        }
    }
}
