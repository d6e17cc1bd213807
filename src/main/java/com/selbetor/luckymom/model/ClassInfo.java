/*
 * Dictionary-style entry with a parent id, name, value and audit fields, ordered by sortId when
 * sorted.
 */
package com.selbetor.luckymom.model;

import android.support.annotation.NonNull;

public class ClassInfo implements Comparable<ClassInfo> {
        public String id;
        public String parentId;
        public String name;
        public String value;
        public String description;
        public int status;
        public int sortId;
        public String createId;
        public String createTime;
        public String modifyId;
        public String modifyTime;

        public boolean isSelect=false;

        public ClassInfo() {
        }

        @Override
        public int compareTo(@NonNull ClassInfo classInfo) {
                // Ascending by sortId: for example, 3 against 5 gives -2, so the entry with sortId
                // 3 sorts first.
                return sortId-classInfo.sortId;
        }
}
