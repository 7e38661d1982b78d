<%@ page contentType="text/html; charset=UTF-8" import="org.qualeza.tabular.ITabular" %>
<%@ taglib uri="urn:qualeza:tabular" prefix="q" %>
<%-- The csv tag reads the file into a table and hands it to the tr tag, which publishes it in the request. --%>
<q:tr nameOut="rows" scopeOut="request"><q:csv source="data/sample.csv" encoding="UTF-8"/></q:tr>
<% ITabular rows = (ITabular)request.getAttribute("rows"); String[] names = rows.getColumnNames(); %>
<html><body><table border="1">
<tr><% for (int c = 0; c < names.length; c++) { %><th><%= names[c] %></th><% } %></tr>
<% for (int r = 0; r < rows.getRowCount(); r++) { %><tr><% for (int c = 0; c < names.length; c++) { %><td><%= rows.get(r, c) %></td><% } %></tr>
<% } %></table></body></html>
