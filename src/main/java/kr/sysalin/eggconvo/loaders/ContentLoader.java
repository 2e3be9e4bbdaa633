/*
 * Contract for loaders that emit every item of one content type as a single list.
 */
package kr.sysalin.eggconvo.loaders;

import io.reactivex.Single;

import java.util.List;

public interface ContentLoader<T> {
  Single<List<T>> load();
}
