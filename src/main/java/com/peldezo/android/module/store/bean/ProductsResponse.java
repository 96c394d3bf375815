/*
 * Only the data object is mapped, and its project list is exposed directly through the public
 * field of ProjectResponse.
 */
package com.peldezo.android.module.store.bean;

import com.peldezo.android.module.store.bean.product.Project;

import java.util.List;

/**
 * Body of viddupop/client/project: {"code", "desc", "data": {"project": [Project...]}}.
 */
public class ProductsResponse {

    private ProjectResponse data;

    public ProjectResponse getData() {
        return data;
    }

    public static class ProjectResponse {
        public List<Project> project;
    }
}
