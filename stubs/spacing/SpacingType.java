// Stand-in for React Native's uimanager.style.LogicalEdge.
package spacing;

public enum SpacingType {
  LEFT, TOP, RIGHT, BOTTOM, START, END, HORIZONTAL, VERTICAL, ALL, BLOCK, BLOCK_END, BLOCK_START
}
