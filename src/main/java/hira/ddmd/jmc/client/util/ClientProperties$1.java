package hira.ddmd.jmc.client.util;
