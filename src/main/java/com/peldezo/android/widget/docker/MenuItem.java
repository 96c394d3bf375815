package com.peldezo.android.widget.docker;

import java.util.Objects;

/**
 * @desc 菜单实体类
 */
public class MenuItem {
  public int id;  // menu id
  public int icon;  // menu icon res
  public int nameId;  // name stringRes id
  public int level;   // menu table level
  public int optionalIcon;  // menu optional icon res

  /**
   * Every item starts in DEFAULT. MenuDockerView changes state in place on the shared tree node,
   * so it persists between redraws.
   */
  public MenuState state = MenuState.DEFAULT;   // 状态
  public ViewType viewType = ViewType.NORMAL; // item维度
  public ActionType action = ActionType.NEXT; // 点击事件

  public enum ViewType {
    NORMAL,         // 普通（默认）
    SEPARATOR,      // 分割符
    BLANK           //空白占位
  }

  public enum ActionType {
    NEXT,             //  默认的到下一级菜单
    CUSTOM,           // 点击自定义事件
    NEXT_AND_CUSTOM   // 点击 同时进入下一级 并且 执行自定义事件
    }

  public enum MenuState {
    DEFAULT,  //     标准状态
    DISABLED, //     禁用状态
    OPTIONAL  //     可选状态，显示可选图标
  }

  /**
   * Equality is by id alone, ignoring level, state and icons. MenuDockerView's stack unwinding
   * stops on the first equal item.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MenuItem menuItem = (MenuItem) o;
    return id == menuItem.id;
  }

  /**
   * Hashes id only, consistent with equals.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id);
  }

  @Override
  public String toString() {
    return "MenuItem{" +
        "id=" + id +
        ", icon=" + icon +
        ", nameId=" + nameId +
        ", level=" + level +
        ", state=" + state +
        '}';
  }
}
