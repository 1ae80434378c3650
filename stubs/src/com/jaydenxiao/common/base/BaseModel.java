/* Small working replacement of the common MVP module's BaseModel: a marker for the contracts' models. */
package com.jaydenxiao.common.base;

public interface BaseModel {
}
