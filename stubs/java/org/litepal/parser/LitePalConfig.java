// Stand-in for LitePal's parsed configuration (org.litepal:core is not served by Maven Central).
// Holds what assets/litepal.xml says: database name, version and mapped classes.
package org.litepal.parser;

import java.util.ArrayList;
import java.util.List;

public class LitePalConfig {
    private String dbName;
    private int version = 1;
    private final List<String> classNames = new ArrayList<>();

    public String getDbName() {
        return dbName;
    }

    void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public int getVersion() {
        return version;
    }

    void setVersion(int version) {
        this.version = version;
    }

    public List<String> getClassNames() {
        return classNames;
    }
}
