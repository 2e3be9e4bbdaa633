package kr.sysalin.eggconvo.loaders;

import java.util.List;

public interface ContentLoader<T> {
  io.b.k<List<T>> load();
}
