// Stand-in for LitePal's chained query (org.litepal:core is not served by Maven Central).
// where("name = ?", args...).order("col desc").limit(n).find(Model.class); arguments are bound as SQL parameters.
package org.litepal;

import org.litepal.crud.DataHandler;

import java.util.List;

/**
 * Only where, order and limit are kept; select, offset and count are not provided here, unlike
 * LitePal.
 */
public class FluentQuery {
    String[] conditions;
    String orderBy;
    Integer limit;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return DataHandler.find(modelClass, conditions, orderBy, limit == null ? null : String.valueOf(limit), isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        Integer oldLimit = limit;
        limit = 1;
        List<T> list = find(modelClass, isEager);
        limit = oldLimit;
        return list.isEmpty() ? null : list.get(0);
    }
}
