package TableModel;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/** Modelo de tabla sobre una lista de filas, cada fila un Object[]. */
public class ListTableModel extends AbstractTableModel {
    private final List<Object[]> filas;

    public ListTableModel(List<Object[]> filas) {
        // The list is kept as given, not copied. Later changes to it show in the model without
        // firing any table event.
        this.filas = filas;
    }

    public int getRowCount() {
        return filas.size();
    }

    public int getColumnCount() {
        // The column count comes from the first row, so all rows must be at least that long. An
        // empty list gives 0 columns.
        return filas.isEmpty() ? 0 : filas.get(0).length;
    }

    public Object getValueAt(int row, int column) {
        return filas.get(row)[column];
    }
}
