/*
 * Changes how a LazyLock visitor writes a map, depending on variant. Variant 0 writes the select
 * as a grouped SELECT of the map's keys FROM DUAL, followed by an alias. Variant 1 sends visit
 * straight to writeStatement and ends the statement with a semicolon. Every other case keeps the
 * base behaviour.
 */
package unnamed;

import java.util.Map;

public final class DualQueryVisitor extends LazyLock {
  public final int variant;

  public DualQueryVisitor(int i) {
    super(4);
    this.variant = i;
  }

  @Override
  public void visit(SerializationContext serializationContext, Object obj) {
    switch (this.variant) {
      case 1:
        // Variant 1 skips the base visit and writes the statement directly.
        writeStatement(serializationContext, (Map) obj);
        break;
      default:
        super.visit(serializationContext, obj);
        break;
    }
  }

  @Override
  public void writeSelect(
      SerializationContext serializationContext, Map map) {
    switch (this.variant) {
      case 0:
        QueryWriter objectWriter = serializationContext.output;
        objectWriter.beginGroup();
        objectWriter.keyword(Keyword.SELECT);
        // Each key of the map is written as one list item by a MapEntryWriter built over the
        // context and the map.
        objectWriter.writeList(map.keySet(),
            new MapEntryWriter(serializationContext, map, 1));
        objectWriter.endList();
        objectWriter.keyword(Keyword.FROM);
        objectWriter.append("DUAL ", false);
        objectWriter.endGroup();
        // The alias comes after the group is closed, so the select reads as a subquery named val.
        objectWriter.append(" val ", false);
        break;
      default:
        super.writeSelect(serializationContext, map);
        break;
    }
  }

  @Override
  public void writeStatement(
      SerializationContext serializationContext, Map map) {
    switch (this.variant) {
      case 1:
        super.writeStatement(serializationContext, map);
        // The semicolon is appended only after the base class has written the whole statement.
        serializationContext.output.append(";", false);
        break;
      default:
        super.writeStatement(serializationContext, map);
        break;
    }
  }
}
